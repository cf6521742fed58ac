package track.web.scroll.state

/** Whether the user has scrolled a web page in this process. */
object ScrollState {
    var scrolled = false
}
