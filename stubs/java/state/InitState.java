// Stand-in for the device-id SDK's init state (not in the tree): the two flags app.init.SdkFacade reads and sets.
package state;

public class InitState {
    public static volatile boolean initialized;
    public static volatile boolean supported;
}
