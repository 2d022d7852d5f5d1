/*
 * Maps any string key to one entry of a fixed table of 115 hash strings, picking the entry by the
 * key's hashCode modulo the table length. The lookup reads only the key and the constant table. So
 * the same key always yields the same string, and calls need no ordering or synchronization.
 */
package ng.jiji.imageloader;

/**
 * Despite the class name, no randomness is drawn: the result is a pure function of key.hashCode().
 */
public class RandomBlurHashGenerator implements IBlurHashGenerator {

	/**
	 * There are 115 entries, in eleven groups of ten and a final group of five. Some strings
	 * appear more than once: the seventh and eighth of the fifth group repeat the first two of the
	 * third group. Those strings are therefore reached from twice as many index slots. Changing
	 * the table length remaps almost every existing key to a different entry.
	 */
	private static final String[] hashes = new String[] {
			"UHF$eL8{IU?bgOxvozoz~qMxMxofR,R*%Mof",
			"UPF$O+M{8^%2%gWBIUxu4mWBx]ofozR*WXj]",
			"UJH2G[~V?atS~pRPRjNHX9-oofNHNHWBxaxu",
			"ULH_uq9F-TRQ0f?HadRl^i%0bv-;IAE1o#WA",
			"UJECnF-;IUD%~pt6M{D*W-s:xuWFM{afxukC",
			"UHG8=s=o;@.9pesPIAIv]cyEXp9aH;S6I]i^",
			"UKG8}?xX=?-m_NIpM|j=-hIoxbxa%gjXoyWA",
			"UNIEkX0M_1IUyE_NjDIVTckWnixbMwRP%2Sg",
			"UpIN:anioxay?^S2V@j[t,ofn+j[xIs:ShbH",
			"UkJafmE1WAV@pKs,RjWB~WM{Rjj[t7E1oej[",

			"UQE:6.-;xts:_4t7V@f6M{D%RjaeD%M{ofof",
			"UUEo[J_3I9Mx~q%MD%M_n#RjRjayIUIoWBj[",
			"USGlL?-;E0RjtSIURjt700IT%2bHt7xuWBV@",
			"URHn.|xYi]%1pyfRR+ay~VbItSM|x^Rjt6kC",
			"UFGIWC$|014:0L4n?H?bEN%L9GX9?GxuIUoz",
			"UICP;UNGD*ay~qRjWCWBD$oe-;ofM_RQozt6",
			"UUE{wvo#r:f,s;fkxXofH;ad%Mf5s.ofxuog",
			"UXFF,2ngskxa?w9ZIURk-;M|a}j[%Mj?xuof",
			"URCjFWtPV@V@?wbEoMjYozWB%2t7n#o1WCof",
			"UKC?_*^*rUxF.9xFxUsCH;nO%gofs*s;kCf8",

			"UZNw7#zo%Lt7nnozX8oL~pPANZf6?bXSkBfk",
			"UDHUhDPBM_=x~C-pVsbuIpxGogNG.8nmNGIo",
			"USPP$Csr.Rb[~qR%%geoS4tQMyV@%MWqoeRj",
			"UKK1E#4TtSt5-:adWXoebcaejZoeRiofj[j]",
			"UYHC1Q?G~pRkRORQt6n$WBjZjZt7oKf5jsax",
			"Ub3Vm]pykTkClAfOf6fkf+adj]fkf,adaxfl",
			"UCE3zip7DLM{.7NYakRjIWoeV@jcxrfSWCof",
			"UqMsfxRj?w%2.9j[%gWXkWj[nhWWxbWCRjoe",
			"UAQld__355t6~pIUWBj[D$WBkCoz%2ofWCWU",
			"UwDv]H%jROM{t8s.NGogj]WEjYfOWYa#oeoL",

			"UJBNmdt9I8R-yGbcoNt8elWBxvofjEWCWVRj",
			"UNJ?{f_13U^*8^SiIowbB$D%rFM|X8f9o#k9",
			"UXFGLM~W+DNFzoxvPCNFE2IpNeWBS_M_vyog",
			"UQJ?]W~V8H-.8_bIIUslOmE1VZRQS$WBs=j?",
			"UdIqr*?wEh-lodoft7t7IUM{RjWBxaj]oLa|",
			"UYJt#T%hyDx]4nWUS5t7~VNHM{V@m,kCt7ay",
			"UpIN2IE20y%2niofNboLNHjus:WBsmWXofa|",
			"UmJ@?]-r~pozMxMxnjs:NGxuNGWBWCRjkBae",
			"ULF5pw0f,*-oD%xafAj^NEjEozRiV@IrxbNG",
			"UNFN@_0eKdxaD%xuW?j^KhRjw]RijER-s;og",

			"UDAT?2j].AoMDgoeI9WBofogt8j]WCfhWAj]",
			"UMH2G-_39F01NGxtNGay00D$xv?aIVRjWBRk",
			"UoL4W=y?{#M{oya0Nas:xrm,JQt7xvkCoLay",
			"UVO:-C%L~qM_RiV?%2V@I9oeR*of?boet8bH",
			"UUJNU.xGBSwJJRof+_N[1uNtnisob]w{OWWB",
			"UeJkJ=$*M{RP%3xaRkafXSo}bIof~qozWVj[",
			"UZNw7#zo%Lt7nnozX8oL~pPANZf6?bXSkBfk",
			"UDHUhDPBM_=x~C-pVsbuIpxGogNG.8nmNGIo",
			"UUP}rti_V@ayjJnjayae3;o}kCfRTdbvbHf+",
			"UQELmZ0KNu-p-WM{W;f6E1xuoKNG-;IVWBxu",

			"UBDcH:xYxuxV?coIj[sR~qjYWCV@R+t6j[xt",
			"UJIOU-D%Dixu^+t7ogxu%LofX9WU_4t7jYt7",
			"ULF?CF%M~CS#?H%gRPWB=xNbE1niD%kCM{a#",
			"UYG,3Vt8I9V@V?ogkDogDNf6kDjuoyRPj[Ri",
			"UFH_xo~U9GNI#$%1V[Io.8jZkCjuIURjR+xt",
			"UGAd1K-:01E1~W%ME1D%%MoeIURkRjM{Rjxu",
			"URF$Y0D%xbIU-=9F%MIU~qM{ofaxRkWBWVax",
			"USFFgG4UxuR*~qD%ofWV?bD%WBoL%NR%M|js",
			"UXF=,MM_%Mjr~pRP%MoJx]IUxuj[tSRifkj]",
			"UkFr@aRjx]Rj~qfkxuWB?bkCj[j[xvfkRjj@",

			"UsFr@e-;xua}~qxvt7WB?bofWBRj%MRPRjWB",
			"USHBVnxZS$xZ?wWBtRofpwNHn$ShxvxZM{oL",
			"UNI}x0-=kCs:.9-=V@of~qofMxWCxuRjITt7",
			"UFH_xo~U9GNI#$%1V[Io.8jZkCjuIURjR+xt",
			"UgLqX+tSs7H?.AIoe-i^Nxi^V[t7R+aeWVkD",
			"UGFY=P_4WWM{-;ofayWC00M_WBofIUITWBx]",
			"UJFs3btQE2.6_Ia$ogIVOQM|V@t7%eWCaeof",
			"UVG+8d0MxU01_3x[D%IUbIofaeayIURjxut7",
			"UNF={s9EkD-=x[Rjt7j[00xvaeRiD%t8t7WA",
			"URIE;DWa~qIU?b%N%Nay-:%MoeozWBRkt7t7",

			"U7HeRU?^X9D%R}Q-Ip-;0zMx$z-p?w%hW?D%",
			"UTLNoQW=_2of~qoft7RjIpxuoMRj4oNH-pof",
			"USIW_sNdI@%L0-oft7xutRof%2W=^*ozt7kC",
			"UYGb-eM{t7Rj?wRixuRj-=V@ofWB?Hj@WBof",
			"UHI}nqbY~WoMVsIpMw%M4oX8MxxuIUt7%MWC",
			"USI}O*#Prpb_?wI9RjXTNeR5o#jE9bs.tQnh",
			"UVCR1Z8wRPt7jFf+oLj]H?o}t7aeW=WBjFW;",
			"UIJ@,n01~q^*Dg%Mt3RjET%1D%Ip?aIUkEoI",
			"UTMj5c.R00vz?ar@X8NZK%Dixab]xtW=njs:",
			"UTGQth$%R*Mx0~NcWBs:E1V[ozkCnOs9ofS3",

			"UNDl+t_4k?%M-msktSx]FgIVR4ROD$D%RPV@",
			"UQE{Ru_N9Z4n9ZNH-;-:tSkCM{M_ITMxRjjs",
			"UWEVyp00t6bID%?bM{IUWCxtIU%Mt7M{xut7",
			"UbE_m}0;Mw-Ss+R%jYs.0c-NxuNJoga%j]WC",
			"UIKApA4To$IV.Sx[Mx-nI^s7Nbt5s+sWs:%M",
			"UHCi~_bID$t24mxb%NM{NIoeWAog.8RiM{t6",
			"USH_-w~oZ%?aWAbHRmM|MxM|NZaet8j[R%WU",
			"UGBguOo]A6,[S@WBu4sq9]eTxaOYE3xa%2SJ",
			"UPG*={^O8w%2^*V@D%kCS~bbNGozNGM|M|R+",
			"UPEoZANHmiM_=|j[o}i_oyogt7ad%goLRPba",

			"ULID]k~BV?RO~UXSIonNRmxGxaj[t7NHj?S4",
			"UMCS{iz.|WnnThRj-2XPR$NbICRitlaLR.of",
			"U46@~900E1-o-;t8ITofEj-;adIUo$Rjn$WB",
			"UNC?Dm9G-7aL-;%1IA-p~WE1adn+tln%RPWr",
			"UNFhu4DiI;xF~qM{Rks:cENGNFR+t7RjRjkC",
			"UMEyY*Rl-=og%NkC?H%M01_3xut6ae%ME1IU",
			"UV8}eq%e?@x@tQoyt6oej[j[j@fQkBj[kBj[",
			"UPFrq#VW-5VrD%tlIUx]~qWADit7smRit7ay",
			"UZE{tkxaD%tQ-:j?M{of00WB%May9GRktQj@",
			"UCEe_Vs88^?a-qITM{-;~Xt69Zbc-:IVM{-.",

			"UTH2QJWr~p%L?aozIARj%MofIURj%MofM{V@",
			"UKE.-9_40Lxu.9.8%Mt84oWB-:WBD%RPxZV@",
			"ULFi=fT}IUcG=lEHRpx.%4NE$uxt-BbyR=It",
			"UjIOLfJ5~pRQP7J%FYS#$QRji_r@%2nlbHsC",
			"USF$01^kMHVqJ7EMI;bH9XInx^o~s.oKs:of",
			"UHCQle?RbyD.4,KSV?v{DRICt6-:=v+sR:E-",
			"UTM6ny-:*^s8rUn$yDofIANGXTWYxaxtNIkC",
			"UKHxjC~q4.xa%#-pnhkCMwozbcV@tRaejFof",
			"UDDb?h0dE+BY#hNZV?s-ISNstS-6MbFfn$wH",
			"URF6w_W@I:g7,iRNNIs*%iaHaKxU-:R;Iroh",

			"UfG+ULRP~WX9xtxuWBM{V?WBIojYxabHWBof",
			"UNH2{FnNpJ%MKUsnNdadNsIBZ~oIS7xa$|oz",
			"UNECwdxu4nWE%MRPWBxu00WD-;xtWBt8ayRj",
			"UGE{Rss.rsNF8wxGwbkW^*rqIVf7%2xZIVNG",
			"ULHBGT%~K7Di}no$R*WA%hK,bb+@?aPVWUrC"
	};

	private int seed = 0;

	public RandomBlurHashGenerator() {
	}

	/**
	 * A null key throws NullPointerException from hashCode(). For example, "z" has hashCode 122,
	 * and 122 % 115 = 7, so it picks index 7. A hashCode of -7 gives -7 % 115 = -7, and abs turns
	 * that into 7. So keys with hashes of opposite sign can share an entry.
	 */
	@Override
	public String generateNextBlur(final String key) {
		// abs after the modulo, so Integer.MIN_VALUE hash codes still give a valid index
		int index = Math.abs(key.hashCode() % hashes.length);
		// The index is always within 0..114, because the absolute value of h % 115 is below 115.
		return hashes[index];
	}

}
