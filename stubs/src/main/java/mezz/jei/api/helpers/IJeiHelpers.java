// Stand-in for JEI's IJeiHelpers: only what goety_integration calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
