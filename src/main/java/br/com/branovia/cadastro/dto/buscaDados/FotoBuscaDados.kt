package br.com.branovia.cadastro.dto.buscaDados

import br.com.branovia.cadastro.enumerators.TipoFotoEnum

/**
 * A stored registration photo: the id of its binary and its TipoFotoEnum value.
 */
class FotoBuscaDados(id: Int, tipoFotoEnum: Int) {

    val BinarioId: Int = id
    val TipoFotoId: Int = tipoFotoEnum

    companion object {
        /**
         * The first photo of the given type, or null when there is none (or no list).
         */
        @JvmStatic
        fun getFoto(fotos: List<FotoBuscaDados>?, tipoFoto: TipoFotoEnum): FotoBuscaDados? {
            return fotos?.firstOrNull { it.TipoFotoId == tipoFoto.value }
        }
    }
}
