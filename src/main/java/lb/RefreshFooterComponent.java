/*
 * Refresh header contract plus a no-more-data switch, for footers.
 */
package lb;

public interface RefreshFooterComponent extends RefreshHeaderComponent {
    boolean setNoMoreData(boolean noMoreData);
}
