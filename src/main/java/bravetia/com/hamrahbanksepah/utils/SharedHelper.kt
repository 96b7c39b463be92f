package bravetia.com.hamrahbanksepah.utils

/**
 * Helper held by AccountToSepahCardActivity; the screen calls none of its members.
 */
class SharedHelper
