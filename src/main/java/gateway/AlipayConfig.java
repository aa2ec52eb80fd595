/*
 * Holds mutable static gateway settings: a Base64 public key, the gateway endpoint URL, and a
 * sandbox switch that defaults to off.
 */
package gateway;

public abstract class AlipayConfig {
    public static String alipay_public_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";
    public static String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";
    public static boolean isSandBox = false;
}
