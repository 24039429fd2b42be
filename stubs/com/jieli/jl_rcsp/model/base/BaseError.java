/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: an error. */
package com.jieli.jl_rcsp.model.base;

public class BaseError {
    private final int code;
    private final String message;

    public BaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() { return message; }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", message='" + message + "'}";
    }
}
