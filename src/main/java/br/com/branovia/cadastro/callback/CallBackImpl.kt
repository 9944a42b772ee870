package br.com.branovia.cadastro.callback

/**
 * Outcome of CadastroImpl.verificarCadastro: true once the approved registration's photos are
 * saved on the device.
 */
interface CallBackImpl {
    fun onResultVerificar(result: Boolean)
}
