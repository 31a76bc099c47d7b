/*
 * Holds one table row: a density with its mass percent and volume percent.
 */
package model;

public class Value {
	protected Double dichte;
	protected Double gewProEthanol;
	protected Double volProEthanol;
	
	public Value(Double dichte, Double gewProEthanol, Double volProEthanol)
	{
		this.dichte = dichte;
		this.gewProEthanol = gewProEthanol;
		this.volProEthanol = volProEthanol;
	}
}
