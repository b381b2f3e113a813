package com.quanolin.player;

public final class R {

	private R() {
	}

	public static final class raw {

		public final static int da = 2131820551;
		public final static int di = 2131820553;

		public final static int welldone = 2131820589;

		public final static int begin = 2131820545;

        public final static int set1begin = 2131820570;

		public final static int set3begin = 2131820574;
		public final static int set3begin2 = 2131820575;
		public final static int set3begin3 = 2131820576;

		public final static int set3end = 2131820577;
	    public final static int set3end1 = 2131820578;
	    public final static int set3end2 = 2131820579;

	    public final static int set2begin = 2131820572;

		public final static int tense = 2131820588;
		public final static int relax = 2131820562;
		public final static int good = 2131820556;

		public final static int rest1 = 2131820564;
		public final static int rest2 = 2131820565;
		public final static int rest3 = 2131820566;
		public final static int rest4 = 2131820567;

		private raw() {
		}
	}
}
