/*
 * Reports whether cloud checking is on, rereading GrazieSettings on every call.
 */
package fleet.plugins.grazie.frontend

object CloudCheckingEnabledQuery : () -> Boolean by { GrazieSettings.isCloudCheckingEnabled() }
