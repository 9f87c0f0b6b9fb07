/*
 * Servant that forwards every Update to a replaceable BsmsStatusOperations delegate, so the
 * implementation need not extend the skeleton; an optional POA given at construction overrides the
 * default one.
 */
package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsmsCommon.BsmsProperty;

import org.omg.PortableServer.POA;

public class BsmsStatusPOATie extends BsmsStatusPOA
{

  private BsmsStatusOperations _tie;
  private POA _poa;

  public BsmsStatusPOATie(BsmsStatusOperations delegate)
  {
    this._tie = delegate;
  }

  public BsmsStatusPOATie(BsmsStatusOperations delegate, POA poa)
  {
    this._tie = delegate;
    this._poa = poa;
  }

  public BsmsStatusOperations _delegate() { return this._tie; }

  public void _delegate(BsmsStatusOperations delegate) { this._tie = delegate; }

  public POA _default_POA()
  { 
    // With the one-argument constructor _poa stays null, so the inherited default POA is used.
    if (_poa != null)
    {
      return _poa;
    }
    else
    {
      return super._default_POA(); 
    }
  }

  // Service operations

  public void Update(BsmsProperty[] parameters)
  {
    this._tie.Update(parameters);
  }

}
