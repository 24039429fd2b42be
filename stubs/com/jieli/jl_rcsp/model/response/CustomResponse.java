/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the watch's answer to a custom command. */
package com.jieli.jl_rcsp.model.response;

public class CustomResponse {
    private final byte[] data;

    public CustomResponse(byte[] data) {
        this.data = data;
    }

    public byte[] getData() { return data; }
}
