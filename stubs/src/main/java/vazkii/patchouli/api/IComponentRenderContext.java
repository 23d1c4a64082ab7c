// Stand-in for Patchouli's IComponentRenderContext: the page being drawn (nothing the mod reads).
package vazkii.patchouli.api;

public interface IComponentRenderContext {
}
