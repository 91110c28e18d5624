/*
 * Stand-in (stubs/): the metaobject that the program names javassist.reflect.Metaobject. It hands
 * on to javassist.tools.reflect.Metaobject of the served javassist and adds getExceptionList.
 */
package javassist.reflect;

import java.lang.reflect.Method;

public class Metaobject extends javassist.tools.reflect.Metaobject {

    public Metaobject(Object self, Object[] args) {
        super(self, args);
    }

    /**
     * The exceptions that the trapped method declares, joined by "," as Method.toString() writes
     * them after " throws ", or "" when it declares none.
     */
    public final String getExceptionList(int identifier) {
        Method method = getClassMetaobject().getMethod(identifier);
        StringBuffer list = new StringBuffer();
        Class[] exceptions = method.getExceptionTypes();
        for (int i = 0; i < exceptions.length; i++) {
            if (i > 0)
                list.append(',');
            list.append(exceptions[i].getName());
        }
        return list.toString();
    }
}
