/*
 * Supplies soil parameter sets as Medium objects, with each parameter carried as a mean and a
 * standard deviation. Eleven named textures are filled in from constants, one if-branch per name,
 * and each such call builds a new Medium. Any other name falls through to a search of the Medium
 * objects registered with addSoil, compared case-insensitively against their stored char-array
 * names. Registered soils live in a Vector in the order added. A match returns the stored object
 * itself, so changes the caller makes to it persist into later lookups; if nothing matches, the
 * fresh, unfilled Medium comes back.
 */
import java.util.Vector;


public class SoilStack
{
  /**
   * Nothing to initialize: the registered-soil list is created by its field initializer, so
   * addSoil and getData work right after construction.
   */
  public SoilStack()
  {

  }


  /**
   * Picks a branch by name and fills every parameter of the result. The result is never null,
   * since sd starts as a new Medium and only the registered-soil search can replace it.
   */
  public Medium getData( String name )
  {
    // A new object per call, so callers may alter a built-in result without changing what the next
    // call returns.
    Medium sd = new Medium();

    if(name == "clay"){

      String tmp = new String( "clay" );
      // The name is stored as a char array, which the registered-soil search turns back into a
      // String with String.copyValueOf before comparing.
      sd.name.is = tmp.toCharArray();

      // a, n and K0 are base-10 logarithms: UnsatVirusAttenuator.getAttenuation raises 10 to each
      // mean, so clay's n of 0.1138 becomes about 1.30 and its K0 of -2.086 about 0.0082.
      sd.a.mean          = 0.276202682;
      sd.a.sdev          = 0.129474299;
      sd.theta_r.mean    = 0.100993333;
      sd.theta_r.sdev    = 0.010708176;
      // theta_m is zero in every built-in soil; UnsatVirusAttenuator.replace lifts a non-positive
      // theta_m to 1e-300 and then pulls theta_r below it.
      sd.theta_m.mean    = 0.000000000;
      sd.theta_m.sdev    = 0.000000000;
      sd.theta_s.mean    = 0.515332222;
      sd.theta_s.sdev    = 0.085260028;
      // z and t carry the same mean and sdev in every built-in soil, and alphaz's mean is
      // 0.0000875 in all but loamysand and sand, which use 0.00559.
      sd.z.mean          = 0.500000000;
      sd.z.sdev          = 0.100000000;
      sd.alphaz.mean     = 0.0000875;
      sd.alphaz.sdev     = 0.0001000;
      sd.n.mean          = 0.113751456;
      sd.n.sdev          = 0.015201357;
      sd.t.mean          = 11.7000000;
      sd.t.sdev          = 7.3800000;
      sd.rho.mean        = 1.2900000e6;
      sd.rho.sdev        = 1.6800000e5;
      sd.rp.mean         = 0.0000995000;
      sd.rp.sdev         = 0.0000615000;
      // K0 is negative in every built-in soil, ranging from about -0.69 (sand) to -2.43
      // (siltyclay), so 10^K0 runs from roughly 0.2 down to 0.0037.
      sd.K0.mean         = -2.085670553;
      sd.K0.sdev         = 0.475140674;
    }
    else if (name == "clayloam"){

      String tmp = new String( "clayloam" );
      sd.name.is = tmp.toCharArray();

      sd.a.mean          = 0.131688015;
      sd.a.sdev          = 0.107803701;
      sd.theta_r.mean    = 0.083457308;
      sd.theta_r.sdev    = 0.010645087;
      sd.theta_m.mean    = 0.000000000;
      sd.theta_m.sdev    = 0.000000000;
      sd.theta_s.mean    = 0.455308077;
      sd.theta_s.sdev    = 0.088337801;
      sd.z.mean          = 0.500000000;
      sd.z.sdev          = 0.100000000;
      sd.alphaz.mean     = 0.0000875;
      sd.alphaz.sdev     = 0.0001000;
      sd.n.mean          = 0.140818958;
      sd.n.sdev          = 0.027875485;
      sd.t.mean          = 11.7000000;
      sd.t.sdev          = 7.3800000;
      sd.rho.mean        = 1.410000e6;
      sd.rho.sdev        = 2.390000e5;
      sd.rp.mean         = 0.000168;
      sd.rp.sdev         = 0.0000372;
      sd.K0.mean         = -2.273130814;
      sd.K0.sdev         = 0.650853279;
    }
    else if (name == "loam"){

      String tmp = new String( "loam" );
      sd.name.is = tmp.toCharArray();

      sd.a.mean          = 0.041061472;
      sd.a.sdev          = 0.163832209;
      sd.theta_r.mean    = 0.061114828;
      sd.theta_r.sdev    = 0.013951437;
      sd.theta_m.mean    = 0.000000000;
      sd.theta_m.sdev    = 0.000000000;
      sd.theta_s.mean    = 0.421203103;
      sd.theta_s.sdev    = 0.070526324;
      sd.z.mean          = 0.500000000;
      sd.z.sdev          = 0.100000000;
      sd.alphaz.mean     = 0.0000875;
      sd.alphaz.sdev     = 0.0001000;
      sd.n.mean          = 0.171560556;
      sd.n.sdev          = 0.027060968;
      sd.t.mean          = 11.7000000;
      sd.t.sdev          = 7.3800000;
      sd.rho.mean        = 1.340000e6;
      sd.rho.sdev        = 2.750000e5;
      sd.rp.mean         = 0.000215;
      sd.rp.sdev         = 0.0000338;
      sd.K0.mean         = -1.988473636;
      sd.K0.sdev         = 0.44938413;
    }
    else if (name == "loamysand"){

      String tmp = new String( "loamysand" );
      sd.name.is = tmp.toCharArray();

      sd.a.mean          = 0.574047568;
      sd.a.sdev          = 0.060216706;
      sd.theta_r.mean    = 0.047099;
      sd.theta_r.sdev    = 0.006817318;
      sd.theta_m.mean    = 0.000000000;
      sd.theta_m.sdev    = 0.000000000;
      sd.theta_s.mean    = 0.388576200;
      sd.theta_s.sdev    = 0.042800282;
      sd.z.mean          = 0.500000000;
      sd.z.sdev          = 0.100000000;
      // Same raised alphaz mean as sand; the sdev stays 0.0001 as in the other soils.
      sd.alphaz.mean     = 0.00559;
      sd.alphaz.sdev     = 0.0001000;
      sd.n.mean          = 0.280855311;
      sd.n.sdev          = 0.044129570;
      sd.t.mean          = 11.7000000;
      sd.t.sdev          = 7.3800000;
      sd.rho.mean        = 1.500000e6;
      sd.rho.sdev        = 1.670000e5;
      sd.rp.mean         = 0.00042;
      sd.rp.sdev         = 0.000022;
      sd.K0.mean         = -1.198044153;
      sd.K0.sdev         = 0.223334581;
    }
    else if (name == "sand"){

      String tmp = new String( "sand" );
      sd.name.is = tmp.toCharArray();

      sd.a.mean          = 0.530609690;
      sd.a.sdev          = 0.033677377;
      sd.theta_r.mean    = 0.049638516;
      sd.theta_r.sdev    = 0.003065946;
      sd.theta_m.mean    = 0.000000000;
      sd.theta_m.sdev    = 0.000000000;
      sd.theta_s.mean    = 0.366745391;
      sd.theta_s.sdev    = 0.032116508;
      sd.z.mean          = 0.500000000;
      sd.z.sdev          = 0.100000000;
      sd.alphaz.mean     = 0.00559;
      sd.alphaz.sdev     = 0.0001000;
      // sand has the largest n mean of the built-ins, 0.4823, so 10^n is about 3.04.
      sd.n.mean          = 0.482299856;
      sd.n.sdev          = 0.076996491;
      sd.t.mean          = 11.7000000;
      sd.t.sdev          = 7.3800000;
      sd.rho.mean        = 1.580000e6;
      sd.rho.sdev        = 1.420000e5;
      sd.rp.mean         = 0.000471;
      sd.rp.sdev         = 0.000016;
      sd.K0.mean         = -0.691792728;
      sd.K0.sdev         = 0.033615473;
    }
    else if (name == "sandyclayloam"){

      String tmp = new String( "sandyclayloam" );
      sd.name.is = tmp.toCharArray();

      sd.a.mean          = 0.344005176;
      sd.a.sdev          = 0.094847636;
      sd.theta_r.mean    = 0.064246923;
      sd.theta_r.sdev    = 0.007800090;
      sd.theta_m.mean    = 0.000000000;
      sd.theta_m.sdev    = 0.000000000;
      sd.theta_s.mean    = 0.392040000;
      sd.theta_s.sdev    = 0.043790548;
      sd.z.mean          = 0.500000000;
      sd.z.sdev          = 0.100000000;
      sd.alphaz.mean     = 0.0000875;
      sd.alphaz.sdev     = 0.0001000;
      sd.n.mean          = 0.120380137;
      sd.n.sdev          = 0.025840507;
      sd.t.mean          = 11.7000000;
      sd.t.sdev          = 7.3800000;
      sd.rho.mean        = 1.500000e6;
      sd.rho.sdev        = 2.240000e5;
      sd.rp.mean         = 0.000308;
      sd.rp.sdev         = 0.000042;
      sd.K0.mean         = -2.271251064;
      sd.K0.sdev         = 0.329351751;
    }
    else if (name == "sandyloam"){

      String tmp = new String( "sandyloam" );
      sd.name.is = tmp.toCharArray();

      sd.a.mean          = 0.485840457;
      sd.a.sdev          = 0.126181322;
      sd.theta_r.mean    = 0.044244026;
      sd.theta_r.sdev    = 0.007948225;
      sd.theta_m.mean    = 0.000000000;
      sd.theta_m.sdev    = 0.000000000;
      sd.theta_s.mean    = 0.369563636;
      sd.theta_s.sdev    = 0.041579061;
      sd.z.mean          = 0.500000000;
      sd.z.sdev          = 0.100000000;
      sd.alphaz.mean     = 0.0000875;
      sd.alphaz.sdev     = 0.0001000;
      sd.n.mean          = 0.154301527;
      sd.n.sdev          = 0.029721521;
      sd.t.mean          = 11.7000000;
      sd.t.sdev          = 7.3800000;
      sd.rho.mean        = 1.530000e6;
      sd.rho.sdev        = 1.690000e5;
      sd.rp.mean         = 0.000335;
      sd.rp.sdev         = 0.0000459;
      sd.K0.mean         = -1.867049932;
      sd.K0.sdev         = 0.338895528;
    }
    else if (name == "silt"){

      String tmp = new String( "silt" );
      sd.name.is = tmp.toCharArray();

      // silt and siltloam are the only built-ins with a negative a mean, so 10^a drops below 1:
      // about 0.569 for silt.
      sd.a.mean          = -0.244777645;
      sd.a.sdev          = 0.022860344;
      sd.theta_r.mean    = 0.059473333;
      sd.theta_r.sdev    = 0.007433770;
      sd.theta_m.mean    = 0.000000000;
      sd.theta_m.sdev    = 0.000000000;
      sd.theta_s.mean    = 0.433063333;
      sd.theta_s.sdev    = 0.026375595;
      sd.z.mean          = 0.500000000;
      sd.z.sdev          = 0.100000000;
      sd.alphaz.mean     = 0.0000875;
      sd.alphaz.sdev     = 0.0001000;
      sd.n.mean          = 0.221016764;
      sd.n.sdev          = 0.003976454;
      sd.t.mean          = 11.7000000;
      sd.t.sdev          = 7.3800000;
      sd.rho.mean        = 1.390000e6;
      // 0.290000e5 is 2.9e4, a rho spread an order of magnitude smaller than that of the other
      // built-ins.
      sd.rho.sdev        = 0.290000e5;
      sd.rp.mean         = 0.0000453;
      sd.rp.sdev         = 0.0000236;
      sd.K0.mean         = -1.838232525;
      sd.K0.sdev         = 0.114733717;
    }
    else if (name == "siltloam"){

      String tmp = new String( "siltloam" );
      sd.name.is = tmp.toCharArray();

      sd.a.mean          = -0.207340275;
      sd.a.sdev          = 0.074865480;
      sd.theta_r.mean    = 0.063289709;
      sd.theta_r.sdev    = 0.012632368;
      sd.theta_m.mean    = 0.000000000;
      sd.theta_m.sdev    = 0.000000000;
      sd.theta_s.mean    = 0.406203592;
      sd.theta_s.sdev    = 0.050099953;
      sd.z.mean          = 0.500000000;
      sd.z.sdev          = 0.100000000;
      sd.alphaz.mean     = 0.0000875;
      sd.alphaz.sdev     = 0.0001000;
      sd.n.mean          = 0.206442995;
      sd.n.sdev          = 0.016064068;
      sd.t.mean          = 11.7000000;
      sd.t.sdev          = 7.3800000;
      sd.rho.mean        = 1.430000e6;
      // 0.148000e6 equals 1.48e5; from here on rho sdev is written with an e6 exponent but stays
      // in the same range as the earlier e5 values.
      sd.rho.sdev        = 0.148000e6;
      sd.rp.mean         = 0.000118;
      sd.rp.sdev         = 0.000055;
      sd.K0.mean         = -2.160084702;
      sd.K0.sdev         = 0.383975863;
    }
    else if (name == "siltyclay"){

      String tmp = new String( "siltyclay" );
      sd.name.is = tmp.toCharArray();

      sd.a.mean          = 0.090811457;
      sd.a.sdev          = 0.055141199;
      sd.theta_r.mean    = 0.094913636;
      sd.theta_r.sdev    = 0.006446264;
      sd.theta_m.mean    = 0.000000000;
      sd.theta_m.sdev    = 0.000000000;
      sd.theta_s.mean    = 0.476090000;
      sd.theta_s.sdev    = 0.051411467;
      sd.z.mean          = 0.500000000;
      sd.z.sdev          = 0.100000000;
      sd.alphaz.mean     = 0.0000875;
      sd.alphaz.sdev     = 0.0001000;
      sd.n.mean          = 0.139975077;
      sd.n.sdev          = 0.013237462;
      sd.t.mean          = 11.7000000;
      sd.t.sdev          = 7.3800000;
      sd.rho.mean        = 1.200000e6;
      sd.rho.sdev        = 0.257000e6;
      sd.rp.mean         = 0.0000407;
      sd.rp.sdev         = 0.0000245;
      sd.K0.mean         = -2.434048919;
      sd.K0.sdev         = 0.453360678;
    }
    else if (name == "siltyclayloam"){
      String tmp = new String( "siltyclayloam" );
      sd.name.is = tmp.toCharArray();

      sd.a.mean          = 0.027733578;
      sd.a.sdev          = 0.108638178;
      sd.theta_r.mean    = 0.092101429;
      sd.theta_r.sdev    = 0.012059445;
      sd.theta_m.mean    = 0.000000000;
      sd.theta_m.sdev    = 0.000000000;
      sd.theta_s.mean    = 0.499877619;
      sd.theta_s.sdev    = 0.102427379;
      sd.z.mean          = 0.500000000;
      sd.z.sdev          = 0.100000000;
      sd.alphaz.mean     = 0.0000875;
      sd.alphaz.sdev     = 0.0001000;
      sd.n.mean          = 0.157510945;
      sd.n.sdev          = 0.015448670;
      sd.t.mean          = 11.7000000;
      sd.t.sdev          = 7.3800000;
      sd.rho.mean        = 1.290000e6;
      sd.rho.sdev        = 0.222000e6;
      sd.rp.mean         = 0.0000578;
      sd.rp.sdev         = 0.0000295;
      sd.K0.mean         = -2.20762404;
      sd.K0.sdev         = 0.634080609;
    }

    else {
      /* Not a built-in soil: look it up among the added soils */
      for( i = 0; i < xmlsoils.size(); ++i ){
        /* Remember to convert the char array to string before comparison */
        if( (String.copyValueOf(((Medium)xmlsoils.get(i)).name.is))
             .equalsIgnoreCase( name ) ){
          // There is no break, so the scan runs to the end, and if several registered soils share
          // the name, the last one added is returned. The element itself is returned, not a copy.
          sd = (Medium)xmlsoils.get(i);
        }
      }
    }

    // Either the built-in Medium filled above, a registered soil, or the unfilled new Medium when
    // no registered name matched.
    return sd;
  }


  /**
   * Appends without checking names, so adding a soil whose name is already registered makes the
   * new one the match getData returns.
   */
  public void addSoil( Medium md )
  {
    xmlsoils.add( md );
  }


  /**
   * Loop index for getData's registered-soil search, kept as instance state; each completed search
   * leaves it equal to the list size.
   */
  private int i;
  /**
   * Raw Vector holding only what addSoil adds, in insertion order; getData casts each element back
   * to Medium.
   */
  private Vector xmlsoils = new Vector();
};
