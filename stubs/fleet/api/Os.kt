// Stand-in for the host's operating systems.
package fleet.api

enum class Os { Linux, Windows, Macos }
