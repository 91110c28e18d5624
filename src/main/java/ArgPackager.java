/**
 * Holds an argument array by reference for package-level get and set.
 */
public class ArgPackager {
	Object[] args;

	ArgPackager(Object[] params) {
		args = params;
	}

	void setArgs(Object[] params) {
		args = params;
	}

	Object[] getArgs() {
		return args;
	}
}
