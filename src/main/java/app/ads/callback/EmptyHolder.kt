/*
 * An empty class with no members, state or behavior.
 */
package app.ads.callback

class EmptyHolder
