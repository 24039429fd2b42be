/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: an operation's result. */
package com.jieli.jl_rcsp.interfaces;

import com.jieli.jl_rcsp.model.base.BaseError;

public interface OnOperationCallback<T> {
    void onSuccess(T result);

    void onFailed(BaseError error);
}
