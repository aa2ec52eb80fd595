// Stand-in for the payment SDK's H5 page settings object; com/alipay/sdk/m/x/e.java only holds it.
package config;

public class WebConfig {
}
