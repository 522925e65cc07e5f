/*
 * Records where an SQL fragment appears: the fragment, its text, and its start and end positions.
 * Instances are comparable, so these references can be sorted.
 */
package com.lanronia.diagram.emf;

import com.idera.sql.model.ifaces.ISQLFragment;

import org.eclipse.emf.ecore.EObject;

public interface FragmentReferenceInfo extends EObject, Comparable<FragmentReferenceInfo> {
    public ISQLFragment getFragment();

    public void setFragment(ISQLFragment value);

    public String getText();

    public void setText(String value);

    public int getStart();

    public void setStart(int value);

    public int getEnd();

    public void setEnd(int value);
}
