/*
 * Keeps one shared class loader that the interpreter uses to turn type names into Class objects,
 * with primitive type names mapped directly to their class objects. Callers take the single
 * instance from getInstance, may extend its search path with setClassPath, then resolve names with
 * forName (exact name) or findClass (first loadable dotted prefix); both return null when nothing
 * loads.
 */
package AldaRio;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;

public class Builder { // Singleton
    private static Builder instance = null;
    private URLClassLoader cl = null;
    
    private Builder() {
        // With no URLs, this loader finds classes only through its parent until setClassPath adds
        // locations.
        cl = new URLClassLoader(new URL[0]);        
    }
    public static Builder getInstance() {
        // The instance is created on the first call; there is no locking around this check.
        if(instance == null) {
            instance = new Builder();
        }
        return instance;
    }
    public void setClassPath(String cp) throws SyntaxErrorException {
        
        // Keep the previous URLs and append the new one
        URL[] urls = cl.getURLs();
        URL[] new_urls = new URL[urls.length + 1];
        for(int i = 0; i < urls.length; i++)
            new_urls[i] = urls[i];
        try{
            new_urls[urls.length] = new URL(cp);
        } catch(MalformedURLException e) {
            throw new SyntaxErrorException("Wrong classpath: " + cp) ;
        }
        // The loader is replaced rather than modified, so classes loaded earlier stay tied to the
        // previous loader.
        cl = new URLClassLoader(new_urls);
    }
    public Class forName(String ClassName) {
        Class cls = null;
        
        // Special cases: primitive types cannot be loaded by the class loader,
        // so the following names are mapped to the java primitive types:
        // "boolean", "byte", "char", "short", "int", "long", "float", "double".
        if(ClassName.equals("boolean")) return boolean.class;
        if(ClassName.equals("byte")) return byte.class;
        if(ClassName.equals("char")) return char.class;
        if(ClassName.equals("short")) return short.class;
        if(ClassName.equals("int")) return int.class;
        if(ClassName.equals("long")) return long.class;
        if(ClassName.equals("float")) return float.class;
        if(ClassName.equals("double")) return double.class;
        // End Special cases
        
        try {
            cls = cl.loadClass(ClassName);
        } catch(ClassNotFoundException e) {
        }
        return cls;
    }
    public Class findClass(String name) {
        // Dots are returned as tokens, so prefixes grow as "java", "java.", "java.lang", ... and
        // "java.lang.String.length" stops at java.lang.String.
        StringTokenizer token = new StringTokenizer(name, ".", true);
        String temp = "";
        while(token.hasMoreTokens()) {
            temp = temp.concat(token.nextToken());
            try {
                Class cls = cl.loadClass(temp);
                return cls;
            } catch(ClassNotFoundException e) {}
        }
        return null;
    }
    
}
