/*
 * m keeps the send logic of a_2 but retries inside b(element), and it fixes its four boolean
 * overrides to false, false, true and true.
 */
package kotlinx.coroutines.experimental.channels

import kotlinx.coroutines.experimental.a.g_2

open class m<E> : a_2<E>() {
    override fun a(closed: k<in E>) {
        a(closed as g_2)
    }

    override fun b(element: E): Any? {
        while (true) {
            val result = super.b(element)
            when {
                result === c_2.a -> return c_2.a
                result === c_2.b -> {
                    val sendResult = c(element) ?: return c_2.a
                    // If c returns null, b ends with c_2.a, and a k result is returned as it is,
                    // while any other result loops back to super.b.
                    if (sendResult is k<*>) return sendResult
                }
                result is k<*> -> return result
                else -> throw IllegalStateException("Invalid offerInternal result $result")
            }
        }
    }

    final override fun e(): Boolean = false

    final override fun f(): Boolean = false

    final override fun i(): Boolean = true

    final override fun j(): Boolean = true
}
