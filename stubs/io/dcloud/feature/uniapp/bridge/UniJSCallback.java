/* Stand-in for the uni-app host runtime (io.dcloud), which no registry serves: only what the plug-ins call. */
package io.dcloud.feature.uniapp.bridge;

/** A JS function handed to a module: invoke calls it once, invokeAndKeepAlive keeps it for more calls. */
public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
