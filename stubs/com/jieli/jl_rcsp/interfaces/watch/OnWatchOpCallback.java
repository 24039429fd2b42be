/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: a watch operation's result. */
package com.jieli.jl_rcsp.interfaces.watch;

import com.jieli.jl_rcsp.interfaces.OnOperationCallback;

public interface OnWatchOpCallback<T> extends OnOperationCallback<T> {
}
