package AldaRio;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Left side of an assignment: a variable or a class, followed by a dotted chain of fields. The
 * fields, values and classes lists line up by index. Entry 0 is the root and its field is null;
 * entry k is the k-th field of the chain.
 */
class Lvalue {
    // Elements of class
    private VariableTable table;
    private String varName;
    private ArrayList parts;
    private ArrayList fields;
    private ArrayList values;
    private ArrayList classes;
    private boolean isReady;
    private boolean violateRestrictions;
    private static final int VARIABLE_CREATION = 1;
    private static final int NORMAL_VARIABLE = 2;
    private static final int CLASS = 3;
    private int type;
    // End elements of class

    // Constructor
    Lvalue(String lvalue, VariableTable table) throws SyntaxErrorException {
        this.table = table;
        fields = new ArrayList(10);
        values = new ArrayList(10);
        classes = new ArrayList(10);
        assemble(lvalue);
    }
    // End Constructor
    
    // This method tries to do something like a poly. It takes a
    // type like Object and assign other type that are unknown until
    // the class is in preprocessing stage
    boolean assignType(Class newCls) throws SyntaxErrorException {
        // A reference type must be assignable to the current type of the last element. A primitive
        // type is also accepted when that current type is Object.
        if( !(newCls.equals(boolean.class) || newCls.equals(byte.class) || newCls.equals(char.class) || newCls.equals(short.class) ||
            newCls.equals(int.class) || newCls.equals(long.class) || newCls.equals(float.class) || newCls.equals(double.class)) ) {
            Class oldCls = (Class)classes.get(classes.size()-1);
            if(oldCls.isAssignableFrom(newCls))
                classes.set(classes.size()-1, newCls);
            else
                throw new SyntaxErrorException("Class Cast error. Trying to assign "
                                               + newCls + " to " + oldCls );
        }
        else {
            Class oldCls = (Class)classes.get(classes.size()-1);
            if(oldCls.equals(Builder.getInstance().forName("java.lang.Object")) || oldCls.isAssignableFrom(newCls))
                classes.set(classes.size()-1, newCls);
            else
                throw new SyntaxErrorException("Class Cast error. Trying to assign "
                                               + newCls + " to " + oldCls );
        }
        classes.set(classes.size()-1, newCls);
        // The root type is copied into the table so later lines see it. An unused entry keeps its
        // not-ready state but takes the new type.
        String varName = (String)parts.get(0);
        if(table.Exists(varName))
            table.replace(varName, values.get(0), (Class)classes.get(0));
        else if(table.ExistsUnused(varName))
            table.setNotReadyType(varName, (Class)classes.get(0));
        return true;
    }
    // This method tries to do something like a poly. It takes a
    // type like Object and assign other type that are unknown until
    // the class is in preprocessing stage
    boolean assign(Object newValue, Class newCls) throws SyntaxErrorException {
        // A not-ready variable with a field chain has no object to write into yet, so nothing is
        // changed.
        if(type != VARIABLE_CREATION && type != CLASS && !isReady && fields.size() > 1)
            return false;
        if( newCls == null || !(newCls.equals(boolean.class) || newCls.equals(byte.class) || newCls.equals(char.class) || newCls.equals(short.class) ||
            newCls.equals(int.class) || newCls.equals(long.class) || newCls.equals(float.class) || newCls.equals(double.class)) ) {
            // Assigning null (whose type is null) to a reference type keeps the declared type.
            if(newValue != null) {
                Class oldCls = (Class)classes.get(classes.size()-1);
                if(oldCls.isAssignableFrom(newCls))
                    classes.set(classes.size()-1, newCls);
                else
                    throw new SyntaxErrorException("Class Cast error. Trying to assign "
                                                   + newCls + " to " + oldCls );
            }
        }
        else {
            Class oldCls = (Class)classes.get(classes.size()-1);
            if(oldCls.isAssignableFrom(newCls) || oldCls.equals(Builder.getInstance().forName("java.lang.Object")))
                classes.set(classes.size()-1, newCls);
            else
                throw new SyntaxErrorException("Class Cast error. Trying to assign "
                                               + newCls + " to " + oldCls );
        }
        // The new value goes at the end of the chain and is then written back toward the root. For
        // a.b.c, c is set into b, then b into a. For a static root the owner is null, which
        // Field.set ignores for static fields.
        values.set(values.size()-1, newValue);
        for(int i = values.size()-1; i > 0; i--) {
            Field fld = (Field)fields.get(i);
            Object dest = values.get(i-1);
            try {
                fld.set(dest, values.get(i));
            } catch(IllegalAccessException e) {
                throw new SyntaxErrorException("Cannot access field: " + parts.get(i));
            }
            values.set(i-1, dest);
        }
        // Modify real table with new value
        String varName = (String)parts.get(0);
        if(table.Exists(varName))
            table.replace(varName, values.get(0), (Class)classes.get(0));
        else if(table.ExistsUnused(varName)) {
            // The not-ready entry is swapped for a ready one that holds the value.
            table.removeNotUsed(varName);
            table.add(varName, values.get(0), (Class)classes.get(0));
        }
        return true;
    }
    Class getType() {
        return (Class)classes.get(classes.size()-1);
    }
    Object getValue() {
        // This returns null until the root value is known.
        if(isReady)
            return values.get(values.size()-1);
        else return null;
    }
    String getVariableName() {
        return (String)parts.get(0);
    }
    // The purpose of this method is obtain the current values of all
    // fields reachable from the variable in the left side. It does not
    // compute the new values that they will have after the execution
    // of the line; the assign method does this job. They are read again on every call, since a
    // line run after preprocessing may have given the variable another object.
    boolean Execute() throws SyntaxErrorException {
        if(isReady) {
            values.subList(1, values.size()).clear();
        }
        if(table.Exists(varName)) {
            values.set(0, table.getObjet(varName));
            isReady = true;
        }
        else if(table.ExistsUnused(varName)) {
            // A bare unused name can be assigned directly. If it has fields, there is no object
            // yet to read them from.
            if(parts.size() > 1)
                return false;
            else
                isReady = true;
        }
        if(isReady) {
            for(int i = 1; i < fields.size(); i++) {
                Field fld = (Field)fields.get(i);
                try {
                    values.add(fld.get(values.get(i-1)));
                } catch(IllegalAccessException e) {
                    throw new SyntaxErrorException("Illegal access");
                }
            }
            return true;
        }
        else return false;
    }
    boolean isReady() {
        return isReady;
    }

    // Role of this method
    // 1. Method has to set the type of the Lvalue. 
    // 2. Also the method can mix a static field with a normal field 
    //    (Class MyClass, variable var)  $MyClass.statField.var
    // 3. Restriction violation means that declared fields are searched,
    //    so private or protected fields can be reached.
    // 4. Prepare arrays with the Fields, values and Classes for each object
    //    until the value is reachable.
    // Summarising: I separate lvalue in parts and compute each part depending
    // if is an object, a static field or local variable that was declared.
    private boolean assemble(String lvalue) throws SyntaxErrorException {
        
        // This is the index in parts of the first field name. It is 1 for a variable root and
        // moves past the class name for a static root.
        int start_index = 1;
        
        lvalue = lvalue.trim();
        // mount the fields using Class Field    
        if(lvalue.charAt(0) == '$') { // A leading $ allows access to non-public fields
            violateRestrictions = true;
            lvalue = lvalue.substring(1);
        }
        
        // Divide lvalue in parts using "." as separator
        StringTokenizer tok = new StringTokenizer(lvalue, ".", false);
        parts = new ArrayList();
        while(tok.hasMoreElements())
            parts.add(tok.nextToken());
        
        String temp = (String)parts.get(0);
        // End of divide
        
        fields.add(null); // to the first part it is not necessary a field.
        int i = 0;
        String clsName = "";
        Class cls = null;
        // The shortest prefix that loads as a class wins, and it is checked before the variable
        // table. "java.lang.Integer.MAX_VALUE" stops at java.lang.Integer, and the rest is a
        // static field chain.
        while(i < parts.size()) {
            clsName = clsName.concat((String)parts.get(i));
            if((cls = Builder.getInstance().forName(clsName)) != null)
                // If this class exists and this is the first occurrence, then 
                // this is a reference to static field.
                break;
            else clsName = clsName.concat(".");
            i++;
        }
        // If I find something with cls != null is because is a static field
        if(i < parts.size()) {
            type = CLASS;
            varName = null;
            classes.add(cls);
            start_index = i+1;
        }
        // Second option look for a table entry to complete the 
        // left side (the first part of the lvalue)
        else if(table.Exists(temp)) {
            type = NORMAL_VARIABLE;
            varName = temp;
            classes.add(table.getType(temp));
        }
        // Third option is a unused table entry as left side
        else if(table.ExistsUnused(temp)) {
            type = NORMAL_VARIABLE;
            varName = temp;
            classes.add(table.getUnusedType(temp));
        }
        // if previous options are not succeed then this is a new variable
        else {
            // A new variable must be a bare name, because no type is known yet to resolve fields
            // on.
            if(parts.size()>1) // new variable cannot have parts after her
                throw new SyntaxErrorException("New variable with atributes or wrong variable name or wrong class name");
            type = VARIABLE_CREATION;
            // The new variable is registered as not ready with type Object. assign and assignType
            // narrow it later.
            table.addNotReady((String)parts.get(0), Builder.getInstance().forName("java.lang.Object"));
            varName = (String)parts.get(0);
            classes.add(Builder.getInstance().forName("java.lang.Object"));
        }
        
        for(i = start_index;i < parts.size(); i++) {
            temp = (String)parts.get(i);
            // The previous element's type owns this field.
            cls = (Class)classes.get(i-start_index);
            // With a leading $, getDeclaredField is used, so non-public fields are found too, and
            // made accessible. If the field is not declared on cls, the search moves on to its
            // interfaces, then to its superclasses.
            if(violateRestrictions) {
                boolean interfacesSearched = false;
                Class[] vInterfaces = cls.getInterfaces();
                int j = 0;
                Class baseclass = cls;
                Field fld = null;
                while(true) {
                    try {
                        fld = cls.getDeclaredField(temp);
                    } catch(NoSuchFieldException e) {
                        if(!interfacesSearched) {
                            if(j == vInterfaces.length) {
                                interfacesSearched = true;
                                cls = baseclass;
                                continue;
                            }
                            cls = vInterfaces[j]; // Look in the interface
                            j++;
                            continue;
                        }
                        cls = cls.getSuperclass();
                        if(cls != null)
                            continue;
                    }
                    if(fld != null) {
                        fld.trySetAccessible();
                        fields.add(fld);
                        classes.add(fld.getType());
                        break;
                    }
                    else
                        throw new SyntaxErrorException("No such field: " + temp);
                }
            }
            else {
                try {
                    // getField finds only public fields, inherited ones included.
                    Field fld = cls.getField(temp);
                    fields.add(fld);
                    classes.add(fld.getType());
                } catch(NoSuchFieldException e) {
                    throw new SyntaxErrorException("No such field: " + temp);
                }
            }
        }
        temp = (String)parts.get(0);
        // last part computed, complete all data to fill the vectors with first values
        // (is not neccesary update variable table)
        if(type==NORMAL_VARIABLE && table.Exists(temp)) {
            values.add(table.getObjet(temp));
            isReady = true;
        }
        else if(type==NORMAL_VARIABLE && table.ExistsUnused(temp)) {
            values.add(null);
            isReady = false;
        }
        else if(type==NORMAL_VARIABLE)
            throw new SyntaxErrorException("Variable " + temp + " does not exists");
        else if(type==CLASS) {
            values.add(null);
            isReady = true;
        }
        else if(type == VARIABLE_CREATION) {
            values.add(null);
            isReady = true;
        }
        // The current value of every field in the chain is read, so that assign can write back
        // from the end.
        if(isReady) {
            for(i = 1; i < fields.size(); i++) {
                Field fld = (Field)fields.get(i);
                try {
                    values.add(fld.get(values.get(i-1)));
                } catch(IllegalAccessException e) {
                    throw new SyntaxErrorException("Illegal Access");
                }
            }
            return true;
        }
        return false;
    }
}
