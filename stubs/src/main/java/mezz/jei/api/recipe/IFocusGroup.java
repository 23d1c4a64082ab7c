// Stand-in for JEI's IFocusGroup: what the player is looking up (nothing the mod reads).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
