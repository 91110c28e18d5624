/*
 * Holds one run's settings as a serializable bean: class path entries, a start sequence, log file
 * names, batch strings, a timeout, fault strings and monitored class names. The array setters
 * clear their list and then copy each element in, and the array getters copy the list back into a
 * new String array. The fault list is returned as the live list. writeInfo prints the stored
 * values as blank-line-separated sections to a stream.
 */
package UserInterface;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;

public class JacaParametros implements Serializable {
    /**
     * The lists are raw and hold Strings; the getters cast each element to String while copying.
     */
    private ArrayList StartSequence;
    private ArrayList ClassPath = new ArrayList();
    private String logfile;
    private String logfileHeader;
    private String logException;
    private String startBatch;
    private String endBatch;
    /**
     * Stays 0 until setTimeout is called.
     */
    private long timeout;
    private ArrayList faults;
    private ArrayList classesmonitoradas;
    private ArrayList classessistema;

    public JacaParametros() {
        StartSequence = new ArrayList();
        classesmonitoradas = new ArrayList();
        classessistema = new ArrayList();
        faults = new ArrayList();
    }

    /**
     * The list is cleared before the array is read, so a null array leaves it empty and then
     * throws NullPointerException.
     */
    public void setClassPath(String[] cp) {
        ClassPath.clear();
        for(int i = 0; i < cp.length; i++)
            ClassPath.add(cp[i]);
    }

    public void setStartSequence(String[] start) {
        StartSequence.clear();
        for(int i = 0; i < start.length; i++)
            StartSequence.add(start[i]);
    }

    public void setLogFile(String p_logfile) {
        logfile = p_logfile;
    }

    public void setLogFileHeader(String p_logfileHeader) {
        logfileHeader = p_logfileHeader;
    }

    public void setLogException(String p_logException) {
        logException = p_logException;
    }

    public void setStartBatch(String startBatch) {
        this.startBatch = startBatch;
    }

    public void setEndBatch(String endBatch) {
        this.endBatch = endBatch;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void addFault(String fault) {
        faults.add(fault);
    }

    /**
     * Replaces the monitored classes, whereas the addMonitClass overloads append and keep
     * duplicates.
     */
    public void setMonitClass(String[] VSTRcls) {
        classesmonitoradas.clear();
        addMonitClass(VSTRcls);
    }

    public void addMonitClass(String[] VSTRcls) {
        for(int i = 0; i < VSTRcls.length; i++)
            classesmonitoradas.add(VSTRcls[i]);
    }

    public void addMonitClass(String p_classesmonitoradas) {
        classesmonitoradas.add(p_classesmonitoradas);
    }

    /**
     * remove(Object) drops only the first equal entry, so if a name was added twice, one copy
     * stays and a second call returns true again.
     */
    public boolean removeMonitoredClass(String p_classesmonitoradas) {
        int index = classesmonitoradas.indexOf(p_classesmonitoradas);
        if(index < 0)
            return false;
        classesmonitoradas.remove(p_classesmonitoradas);
        return true;
    }

    /**
     * The result is a new array, so writing into it does not change the stored class path.
     */
    public String[] getClassPath() {
        String ret[] = new String[ClassPath.size()];
        for(int i = 0; i < ret.length; i++)
            ret[i] = (String) ClassPath.get(i);
        return ret;
    }

    public String[] getStartSequence() {
        String ret[] = new String[StartSequence.size()];
        for(int i = 0; i < ret.length; i++)
            ret[i] = (String) StartSequence.get(i);
        return ret;
    }

    public String getLogFile() {
        return logfile;
    }

    public String getLogFileHeader() {
        return logfileHeader;
    }

    public String getLogFileException() {
        return logException;
    }

    public String getStartBatch() {
        return startBatch;
    }

    public String getEndBatch() {
        return endBatch;
    }

    public long getTimeout() {
        return timeout;
    }

    public void clearFaults() {
        faults.clear();
    }

    /**
     * Unlike the array getters, this returns the list itself, so a caller's add or clear changes
     * this object's faults.
     */
    public ArrayList getFaults() {
        return faults;
    }

    public String[] getMonitoredClasses() {
        String ret[] = new String[classesmonitoradas.size()];
        for(int i = 0; i < ret.length; i++)
            ret[i] = (String) classesmonitoradas.get(i);
        return ret;
    }

    public void clearMonitoredClasses() {
        classesmonitoradas.clear();
    }

    /**
     * Sections print in a fixed order: class path, start sequence, log file, monitored classes,
     * faults, then a closing line and two blank lines. A blank line separates each section, and an
     * unset log file prints as "null".
     */
    public void writeInfo(PrintStream st) {
        String cp[] = getClassPath();
        for(int i = 0; i < cp.length; i++)
            st.println(cp[i]);

        st.println();
        cp = getStartSequence();
        for(int i = 0; i < cp.length; i++)
            st.println(cp[i]);

        st.println();
        String log = getLogFile();
        st.println(log);
        st.println();
        cp = getMonitoredClasses();
        for(int i = 0; i < cp.length; i++)
            st.println(cp[i]);

        st.println();
        getFaults();
        for(int i = 0; i < faults.size(); i++)
            st.println((String) faults.get(i));

        st.println("Fim da primeira execuçao");
        st.println();
        st.println();
    }
}
