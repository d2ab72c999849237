// Stand-in written from the app's calls, not the real library: the handler with "load more" of the pull-to-refresh
// fork the app was built with. The frame calls onLoadMoreBegin on a pull up when the content is at its end.
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
