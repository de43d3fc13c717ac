-- Stand-in for the Blox server's sample data.
CREATE TABLE SALES (REGION VARCHAR(10), PRODUCT VARCHAR(10), AMOUNT INT);
INSERT INTO SALES VALUES ('East', 'Tea', 120), ('East', 'Coffee', 80), ('East', 'Tea', 30),
	('West', 'Tea', 95), ('West', 'Coffee', 140), ('West', 'Coffee', 25),
	('North', 'Tea', 60), ('North', 'Coffee', 45);
