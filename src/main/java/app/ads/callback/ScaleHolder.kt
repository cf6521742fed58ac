package app.ads.callback

/** The screen density, kept for the whole process once a screen has read it (0 until then). */
object ScaleHolder {
    var density = 0f
}
