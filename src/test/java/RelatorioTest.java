/*
 * Checks the tab-separated campaign row a fault produces through getValorTextual, both directly
 * and after a return fault's row passes through DadoMonitFalha. The columns are ID, type, object,
 * member, parameter, repetition, start and alteration, each followed by a tab.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import solrenex.DadoMonitFalha;

/**
 * A fault's row of the campaign report, built from messages.Constants.getDescLogMarker.
 */
class RelatorioTest {

    @Test
    void faultRowHasOneTabSeparatedFieldPerColumn() {
        FalhaRetMetodo retorno = new FalhaRetMetodo();
        retorno.setFaultID(7);
        retorno.setObjeto("Alvo");
        retorno.setMetodo("public int Alvo.calcula()");
        retorno.setRepeticao(Falha.INTERMITENT);
        retorno.setPorcentagem(30);
        retorno.setModoAlterar("=, int 42");
        // Intermittent at 30 percent is written "Intermittent (30%)". The parameter column is
        // empty for a return fault, and the row from DadoMonitFalha ends in a newline.
        assertEquals("7\tMethod Return\tAlvo\tpublic int Alvo.calcula()\t\tIntermittent (30%)\t0\t=, int 42\t\n",
                     new DadoMonitFalha(retorno.getValorTextual()).getValorTextual());

        FalhaAtributo atributo = new FalhaAtributo();
        atributo.setFaultID(8);
        atributo.setObjeto("Alvo");
        atributo.setAtributo("public int Alvo.campo");
        atributo.setRepeticao(Falha.PERMANENT);
        atributo.setModoAlterar("=, int 5");
        // This row comes straight from the fault and has no newline. The start shows 0 because
        // none was set.
        assertEquals("8\tAttribute\tAlvo\tpublic int Alvo.campo\t\tPermanent\t0\t=, int 5\t",
                     atributo.getValorTextual());
    }
}
