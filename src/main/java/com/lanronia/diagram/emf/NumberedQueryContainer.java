/*
 * A query container that also carries an Integer number.
 */
package com.lanronia.diagram.emf;

public interface NumberedQueryContainer extends QueryContainer {
    Integer getNumber();

    void setNumber(Integer value);
}
