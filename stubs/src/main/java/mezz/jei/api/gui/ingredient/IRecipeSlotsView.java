// Stand-in for JEI's IRecipeSlotsView: the drawn recipe's slots (nothing the mod reads).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
