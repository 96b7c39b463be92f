/*
 * Wraps an element together with the continuation cont, where b() returns the element and both d
 * and b(proof) pass their arguments on to cont.
 */
package kotlinx.coroutines.experimental.channels

import kotlinx.coroutines.experimental.a.g_2
import kotlinx.coroutines.experimental.k

class SendElement(
        private val element: Any?,
        @JvmField val cont: k<Unit>
) : g_2(), q {
    override fun b(): Any? = element
    override fun d(token: Any) = cont.e(token)
    override fun toString(): String = "SendElement($element)[$cont]"
    override fun b(proof: Any?): Any? = cont.c(Unit, proof)
}
