/*
 * An item that holds expressions edited in the expression editor. The undoable expression edit
 * puts an old or new expression back into the live expression it came from (source).
 */
package PrivaVex.Interfaces;

import GarmeNo.URIExpression;

public interface IURIExpressionItem {

	public void setNewURIExpression(URIExpression newExpression, URIExpression source);
}
