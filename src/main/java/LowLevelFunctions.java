/**
 * Binds falhaBaixoNivel to native code in the LowLevelFunctions library, which is loaded at class
 * initialization.
 */
final public class LowLevelFunctions
{	
  static
  {
    System.loadLibrary("LowLevelFunctions");
  }
  
  native public void falhaBaixoNivel(); 
}
