// Stand-in for the support library's Fragment, looked up by the ARouter annotation processor.
package android.support.v4.app;

public class Fragment {
}
