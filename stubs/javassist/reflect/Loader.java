/*
 * Stand-in (stubs/): the reflective class loader that the program names javassist.reflect.Loader.
 * It hands on to javassist.tools.reflect.Loader of the served javassist, adds the four-argument
 * makeReflective that AtivadorFis calls, and lets the class pool find the target system's classes
 * listed in classpath.txt.
 */
package javassist.reflect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.NotFoundException;

public class Loader extends javassist.tools.reflect.Loader {

    /**
     * "java -cp jacaC3.0.jar javassist.reflect.Loader Controlador localhost" loads Controlador
     * through this loader and runs its main with the other arguments.
     */
    public static void main(String[] args) throws Throwable {
        new Loader().run(args);
    }

    /**
     * This class itself comes from the parent loader, so that the loader of the classes it loads
     * is an instance of the class they see. The Executor writes the target system's class path,
     * one entry a line, to classpath.txt in the working directory just before the child starts.
     */
    public Loader() throws CannotCompileException, NotFoundException {
        delegateLoadingOf("javassist.reflect.Loader");
        File classPath = new File("classpath.txt");
        if (!classPath.exists())
            return;
        try (BufferedReader br = new BufferedReader(new FileReader(classPath))) {
            String path;
            while ((path = br.readLine()) != null)
                if (!path.trim().equals(""))
                    ClassPool.getDefault().appendClassPath(path.trim());
        } catch (IOException e) {
            throw new NotFoundException("classpath.txt: " + e.getMessage());
        }
    }

    /**
     * Makes classname reflective with the given metaobject and metaclass when it is loaded. A
     * class that is already reflective keeps its first metaobject and gives false. With
     * mustExist false, a class that the class pool cannot find is skipped and gives false;
     * with true it throws NotFoundException.
     */
    public boolean makeReflective(String classname, String metaobject, String metaclass,
                                  boolean mustExist) throws CannotCompileException, NotFoundException {
        if (!mustExist && ClassPool.getDefault().getOrNull(classname) == null)
            return false;
        return makeReflective(classname, metaobject, metaclass);
    }
}
