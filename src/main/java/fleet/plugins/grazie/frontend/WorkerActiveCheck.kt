/*
 * Returns its argument unchanged and never suspends itself.
 */
package fleet.plugins.grazie.frontend

internal suspend fun workerActiveCheck(isActive: Boolean) = isActive
