/*
 * Stand-in (stubs/): the metaclass that AtivadorFis names javassist.reflect.ClassMetaobject. It is
 * javassist.tools.reflect.ClassMetaobject of the served javassist under that name.
 */
package javassist.reflect;

public class ClassMetaobject extends javassist.tools.reflect.ClassMetaobject {

    public ClassMetaobject(String[] params) {
        super(params);
    }
}
