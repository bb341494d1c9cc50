/*
 * Wraps a lambda as an untyped Observer, passing each value through uncast.
 */
package team.rapo.configurator.fragments.settings_fragments

import androidx.lifecycle.Observer

internal class DiscreteInputObserver(private val lambda: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        lambda.invoke(value)
    }
}
