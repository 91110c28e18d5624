/*
 * Declares three overlapping three-parameter constructors; each sets teste to its own label, and
 * only the first keeps its arguments.
 */
package AldaRio;

import javax.swing.JComponent;

class Test
{
	Object par1,par2,par3;
	String teste;
	public Test(Object p1,Object p2,Object p3)
	{
		par1=p1;
		par2=p2;
		par3=p3;
		teste="c1";
	}
	public Test(Class p1,Object p2,Object p3)
	{
		teste="c2";
	}
	public Test(Object p1,Object p2,JComponent p3)
	{
		teste="c3";
	}	
}
