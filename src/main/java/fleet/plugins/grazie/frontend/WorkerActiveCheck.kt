package fleet.plugins.grazie.frontend

/**
 * Returns its argument unchanged; nothing in the body actually suspends.
 */
private suspend fun workerActiveCheck(isActive: Boolean) = isActive
