/*
 * Builds an Operandum holding mean and standard-deviation pairs for a named virus-soil
 * combination, or finds one registered earlier. getData compares the request, ignoring case,
 * against a chain of built-in keys such as "polio-sand"; each matching branch writes a short virus
 * name into name.is plus fixed values for lambda0, lambda1, kappa0, kappa1, rv and Kd. When no
 * built-in key matches, it scans the Vector filled by addVirus. A custom name can only be found
 * after addVirus has stored it.
 */
import java.util.Vector;

public class VirusStack {

	/**
	 * Loop counter for the fallback search. Because it is a field rather than a local, every call
	 * on the same instance shares it, and after a search it is left equal to xmlviruses.size().
	 */
	private int index;
	
	//Function return the test data when given a string of the name the data should be returned from.
	public Operandum getData(String name){

		// Created before any matching, so an unknown name that is also absent from the registered
		// list returns this fresh object rather than null.
		Operandum operandum = new Operandum();
		//polio
		if (name.equalsIgnoreCase("polio-sand")){
			// Only the virus part is stored, without the soil suffix, so all three polio keys
			// produce an Operandum named "polio".
			String str0 = new String("polio");
			operandum.name.is = str0.toCharArray();
			
			// All three polio branches share the same lambda, kappa and rv values; only Kd changes
			// with soil, for example a mean of 0.000243 for sand, 0.000377 for silt and 0.00072
			// for clay.
			operandum.lambda0.mean = 0.605;
			operandum.lambda0.sdev = 0.608;
			operandum.lambda1.mean = 0.304;
			operandum.lambda1.sdev = 0.608;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 1.375e-08;
			operandum.rv.sdev = 1.25e-09;
			operandum.Kd.mean = 0.000243;
			operandum.Kd.sdev = 0.000566;
		}
		else if(name.equalsIgnoreCase("polio-silt")){
			String str0 = new String("polio");
			operandum.name.is = str0.toCharArray();
			
			operandum.lambda0.mean = 0.605;
			operandum.lambda0.sdev = 0.608;
			operandum.lambda1.mean = 0.304;
			operandum.lambda1.sdev = 0.608;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 1.375e-08;
			operandum.rv.sdev = 1.25e-09;
			operandum.Kd.mean = 0.000377;
			operandum.Kd.sdev = 0.000716;
		}
		else if(name.equalsIgnoreCase("polio-clay")){
			String str0 = new String("polio");
			operandum.name.is = str0.toCharArray();
			
			operandum.lambda0.mean = 0.605;
			operandum.lambda0.sdev = 0.608;
			operandum.lambda1.mean = 0.304;
			operandum.lambda1.sdev = 0.608;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 1.375e-08;
			operandum.rv.sdev = 1.25e-09;
			operandum.Kd.mean = 0.00072;
			operandum.Kd.sdev = 0.000974;
		}
		//hepatitis A
		else if(name.equalsIgnoreCase("hepatitis A-clay")){
			// Hepatitis A has only clay and sand branches, so "hepatitis A-silt" falls through to
			// the registered list.
			String str0 = new String("hepatitis");
			operandum.name.is = str0.toCharArray();
			
			// These lambda values are also used by both reovirus 3 branches and by
			// coxsackievirus-clay.
			operandum.lambda0.mean = -3.941;
			operandum.lambda0.sdev = 0.782;
			operandum.lambda1.mean = -3.446;
			operandum.lambda1.sdev = 0.782;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 1.4e-08;
			operandum.rv.sdev = 1.25e-09;
			operandum.Kd.mean = 0.0019;
			operandum.Kd.sdev = 0.000004059;
		}
		else if(name.equalsIgnoreCase("hepatitis A-sand")){
			String str0 = new String("hepatitis");
			operandum.name.is = str0.toCharArray();
			
			operandum.lambda0.mean = -3.941;
			operandum.lambda0.sdev = 0.782;
			operandum.lambda1.mean = -3.446;
			operandum.lambda1.sdev = 0.782;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 1.4e-08;
			operandum.rv.sdev = 1.25e-09;
			// The sand Kd mean, 0.00000468, is about 400 times smaller than the clay mean of
			// 0.0019 above.
			operandum.Kd.mean = 0.00000468;
			operandum.Kd.sdev = 0.00000406;
		}
		//reovirus 3
		else if(name.equalsIgnoreCase("reovirus 3-clay")){
			String str0 = new String("reovirus");
			operandum.name.is = str0.toCharArray();
			
			operandum.lambda0.mean = -3.941;
			operandum.lambda0.sdev = 0.782;
			operandum.lambda1.mean = -3.446;
			operandum.lambda1.sdev = 0.782;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 3.5e-08;
			operandum.rv.sdev = 5e-09;
			operandum.Kd.mean = 0.001203;
			operandum.Kd.sdev = 0.003188;
		}
		else if(name.equalsIgnoreCase("reovirus 3-silt")){
			String str0 = new String("reovirus");
			operandum.name.is = str0.toCharArray();
			
			operandum.lambda0.mean = -3.941;
			operandum.lambda0.sdev = 0.782;
			operandum.lambda1.mean = -3.446;
			operandum.lambda1.sdev = 0.782;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 3.5e-08;
			operandum.rv.sdev = 5e-09;
			operandum.Kd.mean = 0.002113;
			operandum.Kd.sdev = 0.001648;
		}
		else if(name.equalsIgnoreCase("reovirus 3-sand")){
			String str0 = new String("reovirus");
			operandum.name.is = str0.toCharArray();
			
			operandum.lambda0.mean = -3.941;
			operandum.lambda0.sdev = 0.782;
			operandum.lambda1.mean = -3.446;
			operandum.lambda1.sdev = 0.782;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 3.5e-08;
			operandum.rv.sdev = 5e-09;
			operandum.Kd.mean = 0.003;
			operandum.Kd.sdev = 0.009068;
		}
		//coxsackievirus
		else if(name.equalsIgnoreCase("coxsackievirus-clay")){
			String str0 = new String("coxsackievirus");
			operandum.name.is = str0.toCharArray();
			
			operandum.lambda0.mean = -3.941;
			operandum.lambda0.sdev = 0.782;
			operandum.lambda1.mean = -3.446;
			operandum.lambda1.sdev = 0.782;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 1.375e-10;
			operandum.rv.sdev = 1e-11;
			operandum.Kd.mean = 0.00008657;
			operandum.Kd.sdev = 0.0001956;
		}
		else if(name.equalsIgnoreCase("coxsackievirus-sand")){
			String str0 = new String("coxsackievirus");
			operandum.name.is = str0.toCharArray();
			
			// Unlike coxsackievirus-clay, which uses -3.941 and -3.446, the sand branch uses its
			// own lambda means and a smaller spread of 0.212.
			operandum.lambda0.mean = -2.515;
			operandum.lambda0.sdev = 0.212;
			operandum.lambda1.mean = -2.774;
			operandum.lambda1.sdev = 0.212;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 1.375e-10;
			operandum.rv.sdev = 1e-11;
			operandum.Kd.mean = 0.000615;
			operandum.Kd.sdev = 0.00235;
		}
		//echovirus
		else if(name.equalsIgnoreCase("echovirus-clay")){
			String str0 = new String("echovirus");
			operandum.name.is = str0.toCharArray();
			
			operandum.lambda0.mean = -2.406;
			operandum.lambda0.sdev = 0.162;
			operandum.lambda1.mean = -2.684;
			operandum.lambda1.sdev = 0.162;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 1.375e-10;
			operandum.rv.sdev = 1e-11;
			operandum.Kd.mean = 0.0004535;
			operandum.Kd.sdev = 0.0007655;
		}
		else if(name.equalsIgnoreCase("echovirus-silt")){
			String str0 = new String("echovirus");
			operandum.name.is = str0.toCharArray();
			
			operandum.lambda0.mean = -2.406;
			operandum.lambda0.sdev = 0.162;
			operandum.lambda1.mean = -2.684;
			operandum.lambda1.sdev = 0.162;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 1.375e-10;
			operandum.rv.sdev = 1e-11;
			operandum.Kd.mean = 0.000442;
			operandum.Kd.sdev = 0.00276;
		}
		else if(name.equalsIgnoreCase("echovirus-sand")){
			String str0 = new String("echovirus");
			operandum.name.is = str0.toCharArray();
			
			operandum.lambda0.mean = -2.406;
			operandum.lambda0.sdev = 0.162;
			operandum.lambda1.mean = -2.684;
			operandum.lambda1.sdev = 0.162;
			operandum.kappa0.mean = 0.00134;
			operandum.kappa0.sdev = 0.0018;
			operandum.kappa1.mean = 0.00927;
			operandum.kappa1.sdev = 0.0018;
			
			operandum.rv.mean = 1.375e-10;
			operandum.rv.sdev = 1e-11;
			operandum.Kd.mean = 0.000744;
			operandum.Kd.sdev = 0.002525;
		}
		else
		{
			//search the viruses added through addVirus; the last match wins
			for(index = 0;index<xmlviruses.size();index++)
			{
				// Registered entries are matched on their whole name.is, not on a virus name plus
				// soil, so the request must equal that stored name exactly, ignoring case.
				String VirusCompareName = String.copyValueOf(((Operandum) xmlviruses.get(index)).name.is);
				if(VirusCompareName.equalsIgnoreCase(name))
				{
					// There is no break, so a later match overwrites an earlier one, and
					// duplicates resolve to the most recently added entry. The stored object
					// itself is returned, so changes the caller makes to it show up in later
					// lookups.
					operandum = (Operandum) xmlviruses.get(index);
				}
			}
		}
		// The result is either a built-in Operandum, the fresh object from the start, or a stored
		// registered entry.
		return operandum;
	}

	/**
	 * Appends without checking for duplicates. Entries whose name equals a built-in key are never
	 * returned, because the built-in branches are tested first.
	 */
	public void addVirus(Operandum XMLvirus)
	{
		xmlviruses.add(XMLvirus);
	}
	/**
	 * A raw Vector. The casts in getData rely on addVirus accepting only Operandum, which it does
	 * through its parameter type.
	 */
	private Vector xmlviruses = new Vector();

}
