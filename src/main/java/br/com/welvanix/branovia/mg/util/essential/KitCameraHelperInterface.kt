package br.com.welvanix.branovia.mg.util.essential

import br.com.welvanix.branovia.mg.model.DataStatusCamera

/**
 * On request failure, onResult receives a null dataStatusCamera and possuiArquivo set to false.
 */
interface KitCameraHelperInterface {
    /**
     * @param dataStatusCamera DataStatusCamera como conteudo
     * @param error mensagem de resultado para algum possivel erro
     * @param possuiArquivo flag se não possuir arquivo mp4 o conteudo vem em branco
     */
    fun onResult(
        dataStatusCamera: DataStatusCamera?,
        error: String?,
        possuiArquivo: Boolean
    )
}
