package app.ads.callback

object LocFileReader {

    /**
     * The result callback that the response observers call: onSuccess with the answer's data,
     * onFailure on a non-success code or a failed call. onFailure runs onError unless overridden,
     * so a callback may handle a failure under either name.
     */
    interface Callback {
        fun onSuccess(result: Any)
        fun onFailure() = onError()
        fun onError() {}
        fun onDismiss() {}
        fun onComplete() {}
    }
}
