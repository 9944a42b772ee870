/*
 * Callback contract reporting either an error message or success.
 */
package br.com.welvanix.branovia.mg.stream

interface StreamListener {

    fun onError(erro:String)

    fun onSucess()

}
