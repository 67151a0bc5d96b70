/*
 * Empty marker interface: it declares no methods, so implementing it adds no behavior.
 */
package personal.jhjeong.app.appfolder;

public interface SortableMarker {
}
