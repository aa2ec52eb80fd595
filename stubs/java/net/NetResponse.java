// Stand-in for the payment SDK's network response: the body text jaldenia/DynamicConfig reads.
// No config server answers here (request.ConfigRequest sends nothing), so there is never a body.
package net;

public class NetResponse {
    public String getData() {
        return null;
    }
}
