// Stand-in written from the app's calls, not the real library: the pull-to-refresh handler with
// "load more" of the ultra-ptr fork the app was built with. The served ultra-ptr 1.0.11 pulls down
// only, so its PtrFrameLayout calls onRefreshBegin and never onLoadMoreBegin.
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
