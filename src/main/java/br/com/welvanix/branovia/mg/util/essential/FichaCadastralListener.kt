/*
 * Receives only a success flag from FichaCadastralHelper.save, with no error detail.
 */
package br.com.welvanix.branovia.mg.util.essential

interface FichaCadastralListener {

    fun onResponse(sucesso: Boolean)

}
